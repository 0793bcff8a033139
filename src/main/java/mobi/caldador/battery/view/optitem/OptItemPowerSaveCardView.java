/*
 * A card offering a power-save action, shown either as a tappable label (type 0) or as an icon
 * (type 1). Tapping the label asks BatteryServiceManager to optimize. Because the card registers
 * as that manager's OptimizationResultListener, onOptimizeSuccess then switches it to the icon.
 * Views are bound first because setType and the click listener use them. initState then picks the
 * type from whether the manager reports it can optimize.
 */
package mobi.caldador.battery.view.optitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mobi.caldador.battery.R;
import mobi.caldador.battery.manager.BatteryServiceManager;
import mobi.caldador.battery.manager.OptimizationResultListener;

public class OptItemPowerSaveCardView extends AnimCardView implements OptimizationResultListener {
    private TextView label;
    private ImageView icon;


    public OptItemPowerSaveCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.c9, null);
        addView(view);
        bindViews(view);
        setType(0);
        setupClickListener();
        initState();
    }

    /**
     * Registers so onOptimizeSuccess can switch to the icon. With no manager instance, nothing is
     * registered and the icon shows.
     */
    private void initState() {
        if (BatteryServiceManager.getInstance() != null) {
            BatteryServiceManager.getInstance().registerListener(this);
        }
        if (BatteryServiceManager.getInstance() != null && BatteryServiceManager.getInstance().isOptimizable()) {
            setType(0);
        } else {
            setType(1);
        }
    }

    @Override
    boolean isAvailable() {
        return true;
    }

    /**
     * Any value other than 0 or 1 leaves both views unchanged.
     */
    public void setType(int type) {
        switch (type) {
            case 0:
                label.setVisibility(VISIBLE);
                icon.setVisibility(GONE);
                break;
            case 1:
                label.setVisibility(GONE);
                icon.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    private void setupClickListener() {
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no manager instance the tap does nothing, and the label stays.
                if (BatteryServiceManager.getInstance() != null) {
                    BatteryServiceManager.getInstance().optimize();
                }
            }
        });
    }

    private void bindViews(View view) {
        label = (TextView) view.findViewById(R.id.k_);
        icon = (ImageView) view.findViewById(R.id.ka);
    }

    @Override
    public void onOptimizeSuccess() {
        // After a reported success the label disappears, so it cannot be tapped again until
        // something calls setType(0).
        setType(1);
    }
}
