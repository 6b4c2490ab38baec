// Stand-in for the web bridge's handler contract: handles one kdbridge:// url.
package com.fenvolin.jalbelor.hybrid.bridge;

import android.net.Uri;

public interface IBridgeHandler {

    boolean handle(Uri bridgeUri);
}
