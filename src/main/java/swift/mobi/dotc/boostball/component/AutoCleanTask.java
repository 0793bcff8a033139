/*
 * Lets the service's auto-clean check be handed to a Handler as a Runnable, delegating straight to
 * executeAutoClean.
 */
package swift.mobi.dotc.boostball.component;

/**
 * Runs the unlock check of the service.
 */
class AutoCleanTask implements Runnable {
    private final BoostBallService service;

    AutoCleanTask(BoostBallService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.executeAutoClean();
    }
}
