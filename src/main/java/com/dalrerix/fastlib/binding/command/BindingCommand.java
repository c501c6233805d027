/*
 * Wraps either a no-argument action or a one-argument consumer, with an optional guard. execute()
 * runs the action and execute(T) runs the consumer, each only when that callback was given and the
 * guard is absent or returns true. Calling the variant whose callback was not set does nothing.
 */
package com.dalrerix.fastlib.binding.command;

public class BindingCommand<T> {
    private BindingAction execute;
    private BindingFunction<Boolean> canExecute0;
    private BindingConsumer<T> consumer;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public BindingCommand(BindingConsumer<T> consumer) {
        this.consumer = consumer;
    }

    public BindingCommand(BindingAction execute, BindingFunction<Boolean> canExecute0) {
        this.execute = execute;
        this.canExecute0 = canExecute0;
    }

    public BindingCommand(BindingConsumer<T> consumer, BindingFunction<Boolean> canExecute0) {
        this.consumer = consumer;
        this.canExecute0 = canExecute0;
    }

    public void execute() {
        if (execute != null && canExecute0()) {
            execute.call();
        }
    }

    public void execute(T obj) {
        if (consumer != null && canExecute0()) {
            consumer.call(obj);
        }
    }

    private boolean canExecute0() {
        if (canExecute0 == null) {
            return true;
        }

        return canExecute0.call();
    }
}
