// Stand-in for the base module's page contract.
package com.fenvolin.jalbelor.base.ui.activity;

public interface IBaseActivity {

    /** The alias (intent action) the page was started by. */
    String getCurPageAlias();
}
