package mobi.caldador.battery.fragment.mainhead;

public interface ViewListener {
    void onComplete();
}
