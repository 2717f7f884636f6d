/*
 * Builds an OffsetField, passing DEFAULT_TYPE and the fixed value -5 to its constructor.
 */
package TalbeLor;

class DefaultOffsetField extends OffsetField {

  public DefaultOffsetField() {
    super(DEFAULT_TYPE, -5);
  }
}
