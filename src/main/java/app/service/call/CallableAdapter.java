/*
 * Callable wrapper that runs flush on the given connection and returns null.
 */
package app.service.call;

import java.util.concurrent.Callable;

public final class CallableAdapter implements Callable {
    public final BillingServiceConnection task;

    public CallableAdapter(BillingServiceConnection task) {
        this.task = task;
    }

   

	@Override
	public final Object call() throws Exception {
		 this.task.flush();
	        return null;
	}


   
}
