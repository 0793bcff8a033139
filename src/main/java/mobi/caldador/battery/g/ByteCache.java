package mobi.caldador.battery.g;

/** Cache of downloaded GIF bytes by url. */
public interface ByteCache {
    byte[] get(String key);

    void put(String key, byte[] data);
}
