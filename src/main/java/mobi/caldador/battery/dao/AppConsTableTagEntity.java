/*
 * Plain bean tying a date string to the index of the day table that holds that date's counts.
 */
package mobi.caldador.battery.dao;

/**
 * Which of the three day tables holds the counts of one date ("yyyy-MM-dd").
 */
public class AppConsTableTagEntity {

    private String date;
    /**
     * Meant to be 0, 1 or 2; DaoSession.getDayDao maps any other value to table 2.
     */
    private int index;

    public AppConsTableTagEntity() {
    }

    public AppConsTableTagEntity(String date, int index) {
        this.date = date;
        this.index = index;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
