// Stand-in for the host's jump parser contract: tells which aliases a plug-in serves.
package com.fenvolin.jalbelor.base.jump;

public interface IJumpParser {

    boolean isSupport(String aliasName);
}
