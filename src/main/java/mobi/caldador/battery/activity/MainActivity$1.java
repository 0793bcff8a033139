/*
 * Runnable that makes the enclosing MainActivity load the gift ad and then the middle ad.
 */
package mobi.caldador.battery.activity;

class MainActivity$1 implements Runnable {
    final /* synthetic */ MainActivity this$0;

    MainActivity$1(MainActivity this$0) {
        this.this$0 = this$0;
    }

    public void run() {
        this.this$0.loadGifAd();
        this.this$0.loadMiddleAd();
    }
}
