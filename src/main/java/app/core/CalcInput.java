/*
 * Immutable holder for one calculation's inputs: a whole-number cash total, several text fields, a
 * draw flag and a rebate percentage. The constructor also copies six of the values into a second
 * set of fields under other names, so each pair always holds the same reference or flag. Equality,
 * hashing and the text form read only the first nine fields, which is enough because the second
 * set can never differ from the first.
 */
package app.core;

public final class CalcInput {
   public final int totalCash;
   public final String summaryTotal;
   public final String summaryWin;
   public final boolean hasDraw;
   public final String summaryProfit;
   public final String summaryProfitStatus;
   public final String summaryProfitSuffix;
   public final String winLossTag;
   public final double rebatePercent;
   // The same values under the names ScoreUtils.computeScore reads them by.
   public final String inputText;
   public final String winAmountText;
   public final boolean winLossEnabled;
   public final String summaryValue;
   public final String signedAmountText;
   public final String summaryText;
   public final String summaryMode;

   /**
    * Takes the values in field order and checks nothing, so null strings are stored as given.
    */
   public CalcInput(int totalCash, String summaryTotal, String summaryWin, boolean hasDraw, String summaryProfit, String summaryProfitStatus, String summaryProfitSuffix, String winLossTag, double rebatePercent) {
      this.totalCash = totalCash;
      this.summaryTotal = summaryTotal;
      this.summaryWin = summaryWin;
      this.hasDraw = hasDraw;
      this.summaryProfit = summaryProfit;
      this.summaryProfitStatus = summaryProfitStatus;
      this.summaryProfitSuffix = summaryProfitSuffix;
      this.winLossTag = winLossTag;
      this.rebatePercent = rebatePercent;
      this.inputText = summaryTotal;
      this.winAmountText = summaryWin;
      this.winLossEnabled = hasDraw;
      this.summaryValue = summaryProfit;
      this.signedAmountText = summaryProfitStatus;
      this.summaryText = summaryProfitSuffix;
      this.summaryMode = winLossTag;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof CalcInput) {
            CalcInput input = (CalcInput)other;
            // Strings are compared by calling String.equals on this object's fields, so these must
            // be non-null here. The rebate goes through Double.compare, so NaN matches NaN while
            // 0.0 and -0.0 count as different.
            if (this.totalCash == input.totalCash
               && this.summaryTotal.equals(input.summaryTotal)
               && this.summaryWin.equals(input.summaryWin)
               && this.hasDraw == input.hasDraw
               && this.summaryProfit.equals(input.summaryProfit)
               && this.summaryProfitStatus.equals(input.summaryProfitStatus)
               && this.summaryProfitSuffix.equals(input.summaryProfitSuffix)
               && this.winLossTag.equals(input.winLossTag)
               && Double.compare(this.rebatePercent, input.rebatePercent) == 0) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      // Seeds the hash with totalCash times 31, so a total of 5 starts at 155. Each field is then
      // folded in with multiplier 31, in the same order that equals checks them. The alias fields
      // are left out here, just as they are in equals.
      int hash = Integer.hashCode(this.totalCash) * 31;
      hash = AppUtils.combineStringHash(hash, 31, this.summaryTotal);
      hash = AppUtils.combineStringHash(hash, 31, this.summaryWin);
      hash = AppUtils.combineBool(hash, 31, this.hasDraw);
      hash = AppUtils.combineStringHash(hash, 31, this.summaryProfit);
      hash = AppUtils.combineStringHash(hash, 31, this.summaryProfitStatus);
      hash = AppUtils.combineStringHash(hash, 31, this.summaryProfitSuffix);
      hash = AppUtils.combineStringHash(hash, 31, this.winLossTag);
      // The rebate's hash is added at the end rather than folded in with the multiplier, so it
      // shifts the result without being scaled.
      return Double.hashCode(this.rebatePercent) + hash;
   }

   @Override
   public final String toString() {
      // Builds text of the form Input(totalCash=..., summaryTotal=..., ..., rebatePercent=...).
      // The labels passed to AppUtils.appendAll sit between the values, in declaration order.
      StringBuilder builder = new StringBuilder("Input(totalCash=");
      builder.append(this.totalCash);
      builder.append(", summaryTotal=");
      builder.append(this.summaryTotal);
      builder.append(", summaryWin=");
      builder.append(this.summaryWin);
      builder.append(", hasDraw=");
      builder.append(this.hasDraw);
      builder.append(", summaryProfit=");
      AppUtils.appendAll(builder, this.summaryProfit, ", summaryProfitStatus=", this.summaryProfitStatus, ", summaryProfitSuffix=");
      AppUtils.appendAll(builder, this.summaryProfitSuffix, ", winLossTag=", this.winLossTag, ", rebatePercent=");
      return builder.append(this.rebatePercent).append(")").toString();
   }
}
