/*
 * Forwards broadcasts to a wrapped receiver and defines equality by that receiver's identity.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverWrapper extends BroadcastReceiver {

   public final BroadcastReceiver delegate;

   public ReceiverWrapper(BroadcastReceiver delegate) {
      this.delegate = delegate;
   }

   @Override
   public void onReceive(Context context, Intent intent) {
      // A null delegate makes this call throw.
      delegate.onReceive(context, intent);
   }

   // Wrappers of the same receiver are equal, so a fresh wrapper can unregister it.
   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      if (!(other instanceof ReceiverWrapper)) {
         return false;
      }
      return delegate == ((ReceiverWrapper) other).delegate;
   }

   @Override
   public int hashCode() {
      // Matches equals: wrappers of one delegate hash alike, whatever their own identity.
      return System.identityHashCode(delegate);
   }
}
