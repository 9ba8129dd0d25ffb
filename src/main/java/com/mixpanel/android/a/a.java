/*
 * Connection contract: a client or server role, five lifecycle states in order, frame sending and
 * local address lookup.
 */
package com.mixpanel.android.a;

import com.mixpanel.android.java_websocket.framing.Framedata;

import java.net.InetSocketAddress;

public interface a {

   enum Role {
      CLIENT,
      SERVER
   }

   enum READYSTATE {
      NOT_YET_CONNECTED,
      CONNECTING,
      OPEN,
      CLOSING,
      CLOSED;
   }

   void sendFrame( Framedata framedata );

   InetSocketAddress getLocalSocketAddress();
}
