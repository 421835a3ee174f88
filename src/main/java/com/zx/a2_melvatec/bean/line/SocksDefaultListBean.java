package com.zx.a2_melvatec.bean.line;

/**
 * The default SOCKS line list: lines grouped by region. Holds the members that VpnUtils reads.
 */
public class SocksDefaultListBean {

    public static class LineListBean {

        public static class RegionNameListBean {

            /** One line of a region. */
            public static class LineInfoListBean {
                public String endpointIp;

                public String getEndpointIp() {
                    return endpointIp;
                }
            }
        }
    }
}
