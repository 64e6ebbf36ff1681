// Stand-in for the Alibaba security guard (com.alibaba.wireless.security), which no registry serves.
package com.alibaba.wireless.security.open.securesignature;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;

public interface ISecureSignatureComponent {
    String signRequest(SecurityGuardParamContext context, String keyId) throws SecException;
}
