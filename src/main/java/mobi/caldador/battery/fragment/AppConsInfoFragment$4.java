package mobi.caldador.battery.fragment;

/**
 * Posted by onEvent so the rank list reloads on the handler's looper.
 */
class AppConsInfoFragment$4 implements Runnable {

  final AppConsInfoFragment fragment;

  AppConsInfoFragment$4(AppConsInfoFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    fragment.loadRankData();
  }
}
