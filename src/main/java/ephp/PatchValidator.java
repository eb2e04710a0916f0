/*
 * Answers trigger checks by delegating to an optional PatchTrigger. With none set, every check
 * returns false.
 */
package ephp;

public class PatchValidator
{
    private PatchTrigger validator;

    public void setValidator(PatchTrigger validator)
    {
        this.validator = validator;
    }

    public boolean isValid(int type)
    {
        if (this.validator == null)
        {
            return false;
        }

        return this.validator.canTrigger(type);
    }
}
