/*
 * Owns one TCP socket with length-prefixed framing. connect opens a socket through SocketConnector
 * and starts a receive thread. send writes one framed packet, and the receive thread reads frames
 * and hands each body to the listener on the config callback queue. Read failures are reported as
 * onError, then a disconnect, then onBroken, unless the close was requested by the owner.
 */
package shark.network;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.net.Socket;
import java.net.SocketException;

public class TcpConnection {
   private final Object lock = new Object();
   private Socket socket;
   private DataInputStream input;
   private DataOutputStream output;
   private Thread receiveThread;
   /**
    * Volatile because the receive thread polls it while other threads set it. It starts true, so
    * no loop runs before the first connect.
    */
   private volatile boolean closing = true;
   /**
    * Set by disconnect calls not marked as errors. It makes a read failure after a deliberate
    * close end quietly, without listener callbacks.
    */
   private boolean closedByUser = false;
   private TcpConnection.ConnectionListener listener;
   private FpGate connector;
   private SharkNetwork network;

   TcpConnection(Context ctx, TcpConnection.ConnectionListener l, FpGate gate, SharkNetwork network) {
      this.listener = l;
      this.connector = gate;
      this.network = network;
   }

   /**
    * With reset set, the old socket is closed first and the old receive thread is joined so two
    * readers never overlap. The join is skipped when called from that thread, where it would
    * deadlock.
    */
   int connect(boolean resetConnection) {
      if (resetConnection) {
         this.disconnect(false, true);
         Thread oldReceiver = this.receiveThread;
         if (oldReceiver != null && oldReceiver != Thread.currentThread()) {
            try {
               oldReceiver.join();
            } catch (InterruptedException e) {
               Thread.currentThread().interrupt();
            }
         }
      }

      // No network returns -220000 before any socket work.
      if (!DeviceInfoUtil.isNetworkAvailable()) {
         return -220000;
      } else {
         ConnectRequest connRequest = new ConnectRequest();
         ConnectRequest connRequest2 = new ConnectRequest();
         // The gate fills both request objects, which SocketConnector then uses for its connect
         // attempt.
         this.connector.prepare(connRequest, connRequest2);
         SocketConnector conn = new SocketConnector(this.network, this.connector);
         int ret = conn.connect(connRequest, connRequest2);
         if (ret != 0) {
            return ret;
         } else {
            // The socket and streams are swapped in under the lock that isConnected uses, and the
            // receiver is started only after the flags are cleared.
            synchronized(this.lock) {
               this.socket = conn.socket;
               this.input = conn.input;
               this.output = conn.output;
            }

            this.closedByUser = false;
            this.closing = false;
            this.startReceiver();
            return 0;
         }
      }
   }

   int send(SharkNetwork.Request2 req, byte[] data) {
      if (req != null && data != null) {
         if (req.isTimedOut()) {
            return -17;
         }

         try {
            // Length-prefixed frame
            ByteArrayOutputStream ba = new ByteArrayOutputStream();
            DataOutputStream outer = new DataOutputStream(ba);
            // writeInt puts a 4-byte big-endian length first, so a 300-byte packet goes out as 304
            // bytes.
            outer.writeInt(data.length);
            outer.write(data);
            byte[] sendData = ba.toByteArray();
            this.output.write(sendData);
            this.network.config.getDispatcher().reportRequest("TcpNetwork", 40, req, 0, sendData.length);
            return 0;
         } catch (SocketException e) {
            return -330000;
         } catch (Throwable t) {
            return -320000;
         }
      }

      // A null request or null data returns -10.
      return -10;
   }

   boolean isConnected() {
      synchronized(this.lock) {
         return this.socket != null && !this.socket.isClosed() && this.socket.isConnected();
      }
   }

   /**
    * Setting closing makes the receive loop stop after its current read. The socket is closed and
    * untracked under the lock. Returns 0, or -900000 if closing throws.
    */
   int disconnect(boolean isError, boolean force) {
      this.closing = true;
      if (!isError) {
         this.closedByUser = true;
      }

      int ret = 0;

      try {
         synchronized(this.lock) {
            if (this.socket != null && !this.socket.isClosed()) {
               this.socket.close();
               SocketTracker.removeSocket(this.socket);
               this.socket = null;
            }
         }

         return ret;
      } catch (Throwable t) {
         return -900000;
      }
   }

   private void startReceiver() {
      this.receiveThread = new Thread("RcvThread") {
         @Override
         public void run() {
            TcpConnection.this.receiveLoop();
         }
      };
      this.receiveThread.setPriority(10);
      this.receiveThread.start();
   }

   private void receiveLoop() {
      while(!this.closing) {
         try {
            int size = this.input.readInt();
            // A length at or above maxResponseSize is thrown as a RuntimeException. The Throwable
            // branch catches it, so it is reported as code 12.
            if (size >= TcpConnection.this.network.config.config.maxResponseSize) {
               throw new RuntimeException("Resp data must not be large than " + TcpConnection.this.network.config.config.maxResponseSize + ", size: " + size);
            }

            byte[] body = StreamUtil.readFully(this.input, 0, size, null);
            if (body != null) {
               this.dispatchData(body);
            }
         } catch (SocketException e) {
            // SocketException is 10, EOFException is 11 and anything else is 12. The listener gets
            // onError before the socket is closed and onBroken after.
            if (!this.closedByUser) {
               this.listener.onError(10, e);
               this.disconnect(true, false);
               this.listener.onBroken(10, e);
            } else {
               this.closing = true;
            }
            break;
         } catch (EOFException e) {
            if (!this.closedByUser) {
               this.listener.onError(11, e);
               this.disconnect(true, false);
               this.listener.onBroken(11, e);
            } else {
               this.closing = true;
            }
            break;
         } catch (Throwable t) {
            if (!this.closedByUser) {
               this.listener.onError(12, t);
               this.disconnect(true, false);
               this.listener.onBroken(12, t);
            } else {
               this.closing = true;
            }
            break;
         }
      }

      // Marks the close as user-initiated, so a later connect starts from a clean flag state.
      if (!this.closedByUser) {
         this.disconnect(false, false);
      }

   }

   /**
    * onData runs on the config callback queue, not on the receive thread, so slow handling does
    * not stall reads. Listener exceptions are swallowed there.
    */
   private void dispatchData(final byte[] data) {
      NamedRunnable r = new NamedRunnable() {
         @Override
         public void run() {
            try {
               TcpConnection.this.listener.onData(data);
            } catch (Throwable t) {
            }

         }
      };
      this.network.config.postCallback(r, "shark-notifyOnReceiveData-in-queue");
   }

   /**
    * For codes 10, 11 and 12, onError always comes before onBroken on the receive thread.
    */
   interface ConnectionListener {
      void onError(int code, Object error);

      void onData(byte[] data);

      void onBroken(int code, Object error);
   }
}
