// Stand-in for the chat transport's task kinds (com.zoho.wms.common.pex.PEXTaskTypes).
package com.zoho.wms.common.pex;

public enum PEXTaskTypes {
    REGISTER_INSID
}
