package mobi.caldador.battery.fragment;

/**
 * Runs the adapter's item animation when the delayed post fires.
 */
class BatteryInformationFragment$1 implements Runnable {

  final BatteryInformationFragment fragment;

  BatteryInformationFragment$1(BatteryInformationFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    fragment.adapter.animateItems();
  }
}
