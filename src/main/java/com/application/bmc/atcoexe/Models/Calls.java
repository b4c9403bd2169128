/*
 * Bundles one record of seven public fields that the constructors set and callers read directly,
 * since there are no accessors.
 */
package com.application.bmc.atcoexe.Models;

public class Calls {

    public int _ID;
    public String _ter;
    public String _Parameter;
    public String _Docname;
    public String _st;
    public String _et;
    public String _issend;

    public Calls(int ID, String mtr, String parameter,String docname, String st, String et, String issend) {
        this._ter = mtr;
        this._ID=ID;
        this._Parameter = parameter;
        this._Docname = docname;
        this._st = st;
        this._et = et;
        this._issend = issend;
    }


    /**
     * Without an ID argument, _ID keeps the int default of 0 until it is assigned; in both
     * constructors the mtr argument is stored in _ter.
     */
    public Calls(String mtr, String parameter,String docname, String st, String et, String issend) {
        this._ter = mtr;
        this._Parameter = parameter;
        this._Docname = docname;
        this._st = st;
        this._et = et;
        this._issend = issend;
    }

}
