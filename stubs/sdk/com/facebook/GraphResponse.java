// Stand-in for the Facebook Login SDK (sign-in service, not rebuilt): the answer to a Graph request.
package com.facebook;

public final class GraphResponse {
}
