// Stand-in for the network layer's request error.
package com.fenvolin.jalbelor.network.api;

public interface IRequestError {

    String getErrorMsg();
}
