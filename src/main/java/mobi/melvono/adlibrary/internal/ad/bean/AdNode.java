/*
 * Filled by Gson from the config's slots array; the field names are the JSON keys.
 */
package mobi.melvono.adlibrary.internal.ad.bean;

import java.util.List;

/** A slot in the ad config, with the flows tried in order. */
public class AdNode {
    public String slot_id;
    public String slot_name;
    public List<Flow> flow;
}
