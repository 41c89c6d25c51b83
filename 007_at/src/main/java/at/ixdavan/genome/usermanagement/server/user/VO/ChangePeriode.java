/*
 * Serializable holder for a period split into days, weeks, months and years, plus a never flag.
 * All counts start at zero and never starts false. The setters store any int, including negative
 * values, without checking it or relating it to the other fields.
 */
package at.ixdavan.genome.usermanagement.server.user.VO;

import java.io.Serializable;

public class ChangePeriode implements Serializable {

    private int days = 0;
    private int weeks = 0;
    private int months = 0;
    private int years = 0;
    private boolean never;

    public int getDays() {
        return days;
    }

    public int getMonths() {
        return months;
    }

    public boolean isNever() {
        return never;
    }

    public int getWeeks() {
        return weeks;
    }

    public int getYears() {
        return years;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setMonths(int months) {
        this.months = months;
    }

    public void setNever(boolean never) {
        this.never = never;
    }

    public void setWeeks(int weeks) {
        this.weeks = weeks;
    }

    public void setYears(int years) {
        this.years = years;
    }

}
