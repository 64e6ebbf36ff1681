// Stand-in for the Alibaba security guard (com.alibaba.wireless.security), which no registry serves.
package com.alibaba.wireless.security.open;

import java.util.Map;

/** A signing request: whose key, the values to sign and the request type. */
public class SecurityGuardParamContext {
    public String appKey;
    public Map<String, String> paramMap;
    public int requestType;
}
