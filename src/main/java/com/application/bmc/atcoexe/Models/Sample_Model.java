/*
 * Holds selection flags and quantity counts in matching groups. Three pp flags go with three
 * samplequantity and three drsamplequantity values, three rr flags with rquantity and drrquantity,
 * and six gg flags with gquantity and drgquantity. Each field has a plain accessor pair that
 * stores the value unchanged. The groups line up only by their numbering, and no method ties a
 * flag to its quantities, so callers must keep them consistent.
 */
package com.application.bmc.atcoexe.Models;

public class Sample_Model {

    /**
     * The booleans start as false and the ints as 0, so a new instance reads as nothing selected
     * and every quantity zero until setters run.
     */
    boolean pp1,pp2,pp3,rr1,rr2,rr3,gg1,gg2,gg3,gg4,gg5,gg6;
    /**
     * Quantities are plain int. The setters accept negative numbers and any value up to
     * 2147483647, and nothing compares a dr-prefixed quantity with the field of the same number,
     * so a drsamplequantity1 of 5 is stored as given next to a samplequantity1 of 3. A sum over
     * many fields can overflow int unless the caller widens it.
     */
    int samplequantity1,samplequantity2,samplequantity3,drsamplequantity1,drsamplequantity2,drsamplequantity3,
            rquantity1,rquantity2,rquantity3,drrquantity1,drrquantity2,drrquantity3,gquantity1,gquantity2,gquantity3,
            gquantity4,gquantity5,gquantity6,drgquantity1,drgquantity2,drgquantity3,drgquantity4,drgquantity5,drgquantity6;

    /**
     * The boolean getters use the is prefix, as the JavaBeans convention expects for boolean
     * properties, so bean introspection sees pp1 as a readable property.
     */
    public boolean isPp1() {
        return pp1;
    }

    /**
     * Setting pp1 to false leaves samplequantity1 and drsamplequantity1 as they were, and the
     * earlier counts stay in place.
     */
    public void setPp1(boolean pp1) {
        this.pp1 = pp1;
    }

    public boolean isPp2() {
        return pp2;
    }

    public void setPp2(boolean pp2) {
        this.pp2 = pp2;
    }

    public boolean isPp3() {
        return pp3;
    }

    public void setPp3(boolean pp3) {
        this.pp3 = pp3;
    }

    public boolean isRr1() {
        return rr1;
    }

    public void setRr1(boolean rr1) {
        this.rr1 = rr1;
    }

    public boolean isRr2() {
        return rr2;
    }

    public void setRr2(boolean rr2) {
        this.rr2 = rr2;
    }

    public boolean isRr3() {
        return rr3;
    }

    public void setRr3(boolean rr3) {
        this.rr3 = rr3;
    }

    public boolean isGg1() {
        return gg1;
    }

    public void setGg1(boolean gg1) {
        this.gg1 = gg1;
    }

    public boolean isGg2() {
        return gg2;
    }

    public void setGg2(boolean gg2) {
        this.gg2 = gg2;
    }

    public boolean isGg3() {
        return gg3;
    }

    public void setGg3(boolean gg3) {
        this.gg3 = gg3;
    }

    public boolean isGg4() {
        return gg4;
    }

    public void setGg4(boolean gg4) {
        this.gg4 = gg4;
    }

    public boolean isGg5() {
        return gg5;
    }

    public void setGg5(boolean gg5) {
        this.gg5 = gg5;
    }

    public boolean isGg6() {
        return gg6;
    }

    public void setGg6(boolean gg6) {
        this.gg6 = gg6;
    }

    /**
     * setSamplequantity1(4) followed by getSamplequantity1() returns 4, with no rounding, clamping
     * or default value substituted.
     */
    public int getSamplequantity1() {
        return samplequantity1;
    }

    public void setSamplequantity1(int samplequantity1) {
        this.samplequantity1 = samplequantity1;
    }

    public int getSamplequantity2() {
        return samplequantity2;
    }

    public void setSamplequantity2(int samplequantity2) {
        this.samplequantity2 = samplequantity2;
    }

    public int getSamplequantity3() {
        return samplequantity3;
    }

    public void setSamplequantity3(int samplequantity3) {
        this.samplequantity3 = samplequantity3;
    }

    public int getDrsamplequantity1() {
        return drsamplequantity1;
    }

    public void setDrsamplequantity1(int drsamplequantity1) {
        this.drsamplequantity1 = drsamplequantity1;
    }

    public int getDrsamplequantity2() {
        return drsamplequantity2;
    }

    public void setDrsamplequantity2(int drsamplequantity2) {
        this.drsamplequantity2 = drsamplequantity2;
    }

    public int getDrsamplequantity3() {
        return drsamplequantity3;
    }

    public void setDrsamplequantity3(int drsamplequantity3) {
        this.drsamplequantity3 = drsamplequantity3;
    }

    public int getRquantity1() {
        return rquantity1;
    }

    public void setRquantity1(int rquantity1) {
        this.rquantity1 = rquantity1;
    }

    public int getRquantity2() {
        return rquantity2;
    }

    public void setRquantity2(int rquantity2) {
        this.rquantity2 = rquantity2;
    }

    public int getRquantity3() {
        return rquantity3;
    }

    public void setRquantity3(int rquantity3) {
        this.rquantity3 = rquantity3;
    }

    public int getDrrquantity1() {
        return drrquantity1;
    }

    public void setDrrquantity1(int drrquantity1) {
        this.drrquantity1 = drrquantity1;
    }

    public int getDrrquantity2() {
        return drrquantity2;
    }

    public void setDrrquantity2(int drrquantity2) {
        this.drrquantity2 = drrquantity2;
    }

    public int getDrrquantity3() {
        return drrquantity3;
    }

    public void setDrrquantity3(int drrquantity3) {
        this.drrquantity3 = drrquantity3;
    }

    /**
     * The g group has six members where the p and r groups have three, and by number gg4 through
     * gg6 pair with gquantity4 through gquantity6.
     */
    public int getGquantity1() {
        return gquantity1;
    }

    public void setGquantity1(int gquantity1) {
        this.gquantity1 = gquantity1;
    }

    public int getGquantity2() {
        return gquantity2;
    }

    public void setGquantity2(int gquantity2) {
        this.gquantity2 = gquantity2;
    }

    public int getGquantity3() {
        return gquantity3;
    }

    public void setGquantity3(int gquantity3) {
        this.gquantity3 = gquantity3;
    }

    public int getGquantity4() {
        return gquantity4;
    }

    public void setGquantity4(int gquantity4) {
        this.gquantity4 = gquantity4;
    }

    public int getGquantity5() {
        return gquantity5;
    }

    public void setGquantity5(int gquantity5) {
        this.gquantity5 = gquantity5;
    }

    public int getGquantity6() {
        return gquantity6;
    }

    public void setGquantity6(int gquantity6) {
        this.gquantity6 = gquantity6;
    }

    public int getDrgquantity1() {
        return drgquantity1;
    }

    public void setDrgquantity1(int drgquantity1) {
        this.drgquantity1 = drgquantity1;
    }

    public int getDrgquantity2() {
        return drgquantity2;
    }

    public void setDrgquantity2(int drgquantity2) {
        this.drgquantity2 = drgquantity2;
    }

    public int getDrgquantity3() {
        return drgquantity3;
    }

    public void setDrgquantity3(int drgquantity3) {
        this.drgquantity3 = drgquantity3;
    }

    public int getDrgquantity4() {
        return drgquantity4;
    }

    public void setDrgquantity4(int drgquantity4) {
        this.drgquantity4 = drgquantity4;
    }

    public int getDrgquantity5() {
        return drgquantity5;
    }

    public void setDrgquantity5(int drgquantity5) {
        this.drgquantity5 = drgquantity5;
    }

    public int getDrgquantity6() {
        return drgquantity6;
    }

    /**
     * drgquantity6 is the last field. Nothing here is indexed, so a seventh g entry means adding a
     * flag, two ints and their accessors by hand.
     */
    public void setDrgquantity6(int drgquantity6) {
        this.drgquantity6 = drgquantity6;
    }
}
