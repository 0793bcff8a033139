package mobi.caldador.battery.service;

class StatTask implements Runnable {
    final StatService service;

    StatTask(StatService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Exceptions from report() are dropped; nothing is retried or logged.
        try {
            service.statManager.report();
        } catch (Exception e) {
        }
    }
}
