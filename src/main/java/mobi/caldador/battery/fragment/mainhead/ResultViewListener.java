package mobi.caldador.battery.fragment.mainhead;

public interface ResultViewListener {
    void showContent();
}
