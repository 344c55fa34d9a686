/*
 * Adds nothing to Response, so it carries only result and desc.
 */
package com.evlaren.incomeplus.bean.Response;

import com.evlaren.common.net.Response;

public class GetBoundProductsResponse extends Response {

}
