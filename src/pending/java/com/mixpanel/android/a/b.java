package com.mixpanel.android.a;

import com.mixpanel.android.a.h.e;
import com.mixpanel.android.a.h.h_2;
import com.mixpanel.android.a.h.i_2;
import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;
import com.mixpanel.android.java_websocket.exceptions.InvalidHandshakeException;

import java.net.InetSocketAddress;

public abstract class b implements d {

   @Override
   public void a( a webSocket, com.mixpanel.android.a.h.a handshakedata ) throws InvalidDataException {
   }

   @Override
   public void a(a webSocket, com.mixpanel.android.a.h.a request, h_2 response) throws InvalidDataException {
   }

   @Override
   public i_2 a( a webSocket, com.mixpanel.android.a.f.a request, com.mixpanel.android.a.h.a response ) throws InvalidDataException {
      return new e();
   }

   /**
    * The policy allows any domain but only the socket's own port, and ends with a NUL terminator.
    */
   @Override
   public String b( a webSocket ) throws InvalidDataException {
      InetSocketAddress adr = webSocket.a();
      // An unbound socket has no port to report, so this fails the handshake.
      if( adr == null )
         throw new InvalidHandshakeException( "socket not bound" );
      // 90 is only the initial capacity; the buffer grows if needed.
      StringBuffer sb = new StringBuffer( 90 );
      sb.append( "<cross-domain-policy><allow-access-from domain=\"*\" to-ports=\"" );
      sb.append( adr.getPort() );
      sb.append( "\" /></cross-domain-policy>\0" );
      return sb.toString();
   }

   @Override
   public void c( a webSocket, com.mixpanel.android.a.g.d ping ) {
      // The pong copies the ping frame, payload included, then only its opcode is changed to PONG.
      com.mixpanel.android.a.g.e pong = new com.mixpanel.android.a.g.e( ping );
      pong.a( com.mixpanel.android.a.g.d.a.PONG );
      webSocket.a( pong );
   }

   @Override
   public void a( a webSocket, com.mixpanel.android.a.g.d frame ) {}

}
