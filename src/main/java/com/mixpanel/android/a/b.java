/*
 * Abstract WebSocketListener adapter that supplies default handshake, policy and ping handling, so
 * subclasses implement only the remaining callbacks. Client handshake hooks do nothing, the server
 * hook returns an empty handshake, pings get a pong and pongs are ignored.
 */
package com.mixpanel.android.a;

import com.mixpanel.android.java_websocket.WebSocket;
import com.mixpanel.android.java_websocket.WebSocketListener;
import com.mixpanel.android.java_websocket.drafts.Draft;
import com.mixpanel.android.java_websocket.exceptions.InvalidDataException;
import com.mixpanel.android.java_websocket.exceptions.InvalidHandshakeException;
import com.mixpanel.android.java_websocket.framing.Framedata;
import com.mixpanel.android.java_websocket.framing.FramedataImpl1;
import com.mixpanel.android.java_websocket.handshake.ClientHandshake;
import com.mixpanel.android.java_websocket.handshake.HandshakeImpl1Server;
import com.mixpanel.android.java_websocket.handshake.ServerHandshake;
import com.mixpanel.android.java_websocket.handshake.ServerHandshakeBuilder;

import java.net.InetSocketAddress;

public abstract class b implements WebSocketListener {

   /**
    * Left empty; an override can reject a handshake by throwing InvalidDataException.
    */
   @Override
   public void onWebsocketHandshakeSentAsClient( WebSocket webSocket, ClientHandshake handshakedata ) throws InvalidDataException {
   }

   @Override
   public void onWebsocketHandshakeReceivedAsClient(WebSocket webSocket, ClientHandshake request, ServerHandshake response) throws InvalidDataException {
   }

   @Override
   public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer( WebSocket webSocket, Draft request, ClientHandshake response ) throws InvalidDataException {
      // A new blank server handshake, so no extra response fields are added.
      return new HandshakeImpl1Server();
   }

   /**
    * Builds a cross-domain policy naming the socket's local port, so port 8887 yields
    * to-ports="8887"; with no local address it throws InvalidHandshakeException.
    */
   @Override
   public String getFlashPolicy( WebSocket webSocket ) throws InvalidDataException {
      InetSocketAddress adr = webSocket.getLocalSocketAddress();
      if( adr == null )
         throw new InvalidHandshakeException( "socket not bound" );
      StringBuffer sb = new StringBuffer( 90 );
      sb.append( "<cross-domain-policy><allow-access-from domain=\"*\" to-ports=\"" );
      sb.append( adr.getPort() );
      // The policy text ends with a NUL character.
      sb.append( "\" /></cross-domain-policy>\0" );
      return sb.toString();
   }

   @Override
   public void onWebsocketPing( WebSocket webSocket, Framedata ping ) {
      // Copying the ping frame keeps its payload and only the opcode changes, so the pong echoes
      // the ping data.
      FramedataImpl1 pong = new FramedataImpl1( ping );
      pong.setOptcode( Framedata.Opcode.PONG );
      webSocket.sendFrame( pong );
   }

   /**
    * Pongs need no reply, so this is a no-op.
    */
   @Override
   public void onWebsocketPong( WebSocket webSocket, Framedata frame ) {}

}
