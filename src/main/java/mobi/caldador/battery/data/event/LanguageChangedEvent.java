package mobi.caldador.battery.data.event;

/**
 * Posted by the language screen, after the locale changes.
 */
public class LanguageChangedEvent {
}
