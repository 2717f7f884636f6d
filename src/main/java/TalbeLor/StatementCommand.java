/*
 * A concrete command that adds nothing to AbstractCommand.
 */
package TalbeLor;

class StatementCommand extends AbstractCommand
{
}
