package com.mixpanel.android.a;

import java.net.InetSocketAddress;

public interface a {

   enum b {
      CLIENT,
      SERVER
   }

   /**
    * Connection lifecycle states, listed in order.
    */
   enum a_2 {
      NOT_YET_CONNECTED,
      CONNECTING,
      OPEN,
      CLOSING,
      CLOSED;
   }

   void a( com.mixpanel.android.a.g.d framedata );

   InetSocketAddress a();
}
