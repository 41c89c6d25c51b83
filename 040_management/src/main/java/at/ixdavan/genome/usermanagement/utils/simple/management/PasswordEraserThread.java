package at.ixdavan.genome.usermanagement.utils.simple.management;

/**
 * Hides a password while it is typed on the console: prints the prompt, then keeps overwriting
 * the typed characters until stopMasking is called.
 */
public class PasswordEraserThread implements Runnable
{
    /**
     * volatile, so the running thread sees the change from stopMasking on another thread.
     */
    private volatile boolean masking_ = true;
    private String prompt_;

    public PasswordEraserThread(String prompt)
    {
        prompt_ = prompt;
    }

    public void run()
    {
        System.out.print(prompt_);
        while (masking_)
        {
            // Backspace then a space blanks the last typed character, every 10 ms.
            System.out.print("\010 ");
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException ie)
            {
                // An interrupt also ends the masking.
                return;
            }
        }
    }

    /**
     * Stops the masking; the thread ends.
     */
    public void stopMasking()
    {
        masking_ = false;
    }
}
