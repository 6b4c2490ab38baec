// Stand-in for the host's plug-in application base class; a plug-in's entry object (no members used).
package com.fenvolin.jalbelor.base.application;

public class PluginApplication {
}
