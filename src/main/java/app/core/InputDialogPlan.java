/*
 * Immutable value holding a result mode and three gate flags, with equality, hashing and text
 * built from all four fields.
 */
package app.core;

public final class InputDialogPlan {
   public final ResultLevel mode;
   public final boolean isManualGate;
   public final boolean isBlockGate;
   public final boolean isBelow60Gate;

   public InputDialogPlan(ResultLevel gateMode, boolean isManualGate, boolean isBlockGate, boolean isBelow60Gate) {
      this.mode = gateMode;
      this.isManualGate = isManualGate;
      this.isBlockGate = isBlockGate;
      this.isBelow60Gate = isBelow60Gate;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof InputDialogPlan)) {
         return false;
      } else {
         InputDialogPlan that = (InputDialogPlan)other;
         // mode is compared by reference, so equal plans must share the same mode instance.
         if (this.mode != that.mode) {
            return false;
         } else if (this.isManualGate != that.isManualGate) {
            return false;
         } else if (this.isBlockGate != that.isBlockGate) {
            return false;
         } else {
            return this.isBelow60Gate == that.isBelow60Gate;
         }
      }
   }

   @Override
   public final int hashCode() {
      // mode is dereferenced here, so hashing requires a non-null mode; isManualGate and then
      // isBlockGate are combined in order, and isBelow60Gate's hash is added last.
      int modeHash = this.mode.hashCode();
      int partial = AppUtils.combineBoolHash(
         AppUtils.combineBoolHash(modeHash * 31, 31, this.isManualGate), 31, this.isBlockGate
      );
      return Boolean.hashCode(this.isBelow60Gate) + partial;
   }

   @Override
   public final String toString() {
      return "InputDialogPlan(mode=" + this.mode + ", isManualGate=" + this.isManualGate + ", isBlockGate=" + this.isBlockGate + ", isBelow60Gate=" + this.isBelow60Gate + ")";
   }
}
