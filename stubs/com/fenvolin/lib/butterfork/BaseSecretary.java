// Stand-in for the butterfork library's generated page helper: names the page's ContentView.
package com.fenvolin.lib.butterfork;

import com.fenvolin.lib.butterfork.annotation.ContentView;

public abstract class BaseSecretary<T> {

    public abstract ContentView getContentView();
}
