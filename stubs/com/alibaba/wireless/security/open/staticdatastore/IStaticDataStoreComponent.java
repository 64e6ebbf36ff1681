// Stand-in for the Alibaba security guard (com.alibaba.wireless.security), which no registry serves.
package com.alibaba.wireless.security.open.staticdatastore;

import com.alibaba.wireless.security.open.SecException;

public interface IStaticDataStoreComponent {
    String getAppKeyByIndex(int index, String keyId) throws SecException;
}
