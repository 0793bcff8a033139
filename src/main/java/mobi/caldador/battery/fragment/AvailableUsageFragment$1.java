package mobi.caldador.battery.fragment;

/**
 * Starts the item animation 500 ms after the fade-in begins.
 */
class AvailableUsageFragment$1 implements Runnable {

  final AvailableUsageFragment fragment;

  AvailableUsageFragment$1(AvailableUsageFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    fragment.adapter.animateItems();
  }
}
