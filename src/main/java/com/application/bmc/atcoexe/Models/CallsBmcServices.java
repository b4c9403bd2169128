/*
 * Mirrors Calls field for field: seven public fields set by one of two constructors and read
 * directly, with no accessors or validation.
 */
package com.application.bmc.atcoexe.Models;

public class CallsBmcServices {

    public int _ID;
    public String _ter;
    public String _Parameter;
    public String _Docname;
    public String _st;
    public String _et;
    public String _issend;

    public CallsBmcServices(int ID, String mtr, String parameter, String docname, String st, String et, String issend) {
        this._ter = mtr;
        this._ID=ID;
        this._Parameter = parameter;
        this._Docname = docname;
        this._st = st;
        this._et = et;
        this._issend = issend;
    }


    /**
     * This form leaves _ID at Java's default of 0, and as in the other constructor the mtr
     * argument lands in _ter.
     */
    public CallsBmcServices(String mtr, String parameter, String docname, String st, String et, String issend) {
        this._ter = mtr;
        this._Parameter = parameter;
        this._Docname = docname;
        this._st = st;
        this._et = et;
        this._issend = issend;
    }

}
