/*
 * One three-argument function whose behaviour is chosen by kind: 0 hands the first argument, as a
 * Throwable, to a stored one-argument function; 1 clears a MutexLock's owner and unlocks it; 2 and
 * 3 draw Compose-style UI through the UiComposer passed as the second argument; any other kind
 * releases a Permit. target holds the object the chosen branch works on, so its type must match
 * kind or the cast fails.
 */
package unnamed;

import com.pelvario.cam.signaling.OnlineSourceSummary;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

public final class SwitchLambda implements Function3<Object, Object, Object, Object> {
   public final int kind;
   public final Object target;

   /**
    * This constructor always picks kind 1 and does not keep the token.
    */
   public SwitchLambda(MutexLock lock, LockToken token) {
      this.kind = 1;
      this.target = lock;
   }

   public SwitchLambda(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object first, Object second, Object third) {
      Unit unit = Unit.INSTANCE;
      switch(this.kind) {
      case 0: {
         // The handler's result is ignored and Unit is returned, as are the other two arguments.
         Function1<Object, Object> handler = (Function1<Object, Object>)this.target;
         Throwable error = (Throwable)first;
         handler.invoke(error);
         return unit;
      }

      case 1: {
         MutexLock lock = (MutexLock)this.target;
         // The owner is cleared first, then unlock is passed null rather than an owner.
         MutexLock.OWNER.set(lock, null);
         lock.unlock(null);
         return unit;
      }

      case 2: {
         ValueHolder labelState = (MutableValueHolder)this.target;
         UiComposer composer = (UiComposer)second;
         // The group is skipped only when the changed flags in the third argument match this
         // pattern and the composer allows skipping; otherwise the content is drawn.
         if ((((Number)third).intValue() & 17) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd();
         } else {
            String label;
            // The holder must hold a Boolean: true shows the hide label, false the plain one.
            if (((Boolean)labelState.getValue()).booleanValue()) {
               label = "Hide Code/QR";
            } else {
               label = "Code / QR";
            }

            // The label uses the button style from the typography read through the composer, in
            // the secondary text color.
            TextAppearance buttonStyle = ((TextStyles)composer.consume(TypographyLocals.TYPOGRAPHY)).buttonStyle;
            TextLabel.render(label, null, AppColors.TEXT_SECONDARY, 0L, null, null, 0L, 0L, 0, false, 0, 0, buttonStyle, composer, 384, 0, 65530);
         }

         return unit;
      }

      case 3: {
         OnlineSourceSummary summary = (OnlineSourceSummary)this.target;
         UiComposer composer = (UiComposer)second;
         if ((((Number)third).intValue() & 17) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd();
         } else {
            // Outer row: icon with the source details next to it
            UiModifier rowModifier = androidx.compose.foundation.layout.PaddingKt.padding(androidx.compose.foundation.layout.SizeKt.fillMaxWidth, 14.0F);
            VerticalAlign rowAlign = Alignments.ROW_ALIGN;
            // Each layout node below follows one pattern: take policy, key hash, locals and
            // materialized modifier, start a reusable node, create it when inserting or reuse it
            // otherwise, then set policy, locals, key hash and modifier. The key hash is written
            // only when inserting or when the remembered value differs.
            RowPolicy rowPolicy = RowPolicies.rowPolicy(Arrangements.ROW_OUTER, rowAlign, composer, 54);
            int rowKeyHash = composer.compoundKeyHash;
            LocalsMap rowLocals = composer.currentLocals();
            UiModifier rowMaterialized = ModifierMaterializer.materialize(composer, rowModifier);
            NodeFactory factory = NodeSetters.FACTORY;
            composer.startReusableNode();
            if (composer.inserting) {
               composer.createNode(factory);
            } else {
               composer.useNode();
            }

            NodeSetter setPolicy = NodeSetters.SET_POLICY;
            NodeUpdater.set(composer, setPolicy, rowPolicy);
            NodeSetter setLocals = NodeSetters.SET_LOCALS;
            NodeUpdater.set(composer, setLocals, rowLocals);
            NodeSetter setKeyHash = NodeSetters.SET_KEY_HASH;
            if (composer.inserting || !EqualityUtils.areEqual(composer.rememberedValue(), rowKeyHash)) {
               StringUtils.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash);
            }

            NodeSetter setModifier = NodeSetters.SET_MODIFIER;
            NodeUpdater.set(composer, setModifier, rowMaterialized);

            // An inner row nests inside the outer one and holds the icon, spacer and text column,
            // while the badge is added to the outer row after the inner row closes.
            UiModifier innerModifier = RowContent.rowModifier();
            RowPolicy innerPolicy = RowPolicies.rowPolicy(Arrangements.ROW_INNER, rowAlign, composer, 48);
            int innerKeyHash = composer.compoundKeyHash;
            LocalsMap innerLocals = composer.currentLocals();
            UiModifier innerMaterialized = ModifierMaterializer.materialize(composer, innerModifier);
            composer.startReusableNode();
            if (composer.inserting) {
               composer.createNode(factory);
            } else {
               composer.useNode();
            }

            NodeUpdater.set(composer, setPolicy, innerPolicy);
            NodeUpdater.set(composer, setLocals, innerLocals);
            if (composer.inserting || !EqualityUtils.areEqual(composer.rememberedValue(), innerKeyHash)) {
               StringUtils.applyKeyHash(innerKeyHash, composer, innerKeyHash, setKeyHash);
            }

            NodeUpdater.set(composer, setModifier, innerMaterialized);

            // Build the videocam icon once and cache it
            VectorIcon icon = VideocamIcon.cached;
            if (icon == null) {
               // Viewport and size are both 24 by 24.
               VectorIconBuilder builder = new VectorIconBuilder("Filled.Videocam", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
               int fillType = PathDefaults.fillType;
               SolidFill fill = new SolidFill(ColorValues.DEFAULT_FILL);
               PathSteps path = new PathSteps(0);
               path.moveTo(17.0F, 10.5F);
               path.verticalLineTo(7.0F);
               path.curveToRelative(0.0F, -0.55F, -0.45F, -1.0F, -1.0F, -1.0F);
               path.horizontalLineTo(4.0F);
               path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
               path.verticalLineToRelative(10.0F);
               path.curveToRelative(0.0F, 0.55F, 0.45F, 1.0F, 1.0F, 1.0F);
               path.horizontalLineToRelative(12.0F);
               path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
               path.verticalLineToRelative(-3.5F);
               path.lineToRelative(4.0F, 4.0F);
               path.verticalLineToRelative(-11.0F);
               path.lineToRelative(-4.0F, 4.0F);
               path.close();
               VectorIconBuilder.addPath(builder, path.nodes, fill);
               icon = builder.build();
               VideocamIcon.cached = icon;
            }

            // Icon tint follows getBusy: the busy color while busy, else the available color; a
            // 12-wide spacer separates it from the text column.
            IconRenderer.draw(icon, null, null, summary.getBusy() ? AppColors.BUSY : AppColors.AVAILABLE, composer, 48, 4);
            SpacerLayout.render(composer, androidx.compose.foundation.layout.SizeKt.width(12.0F));

            ColumnPolicy columnPolicy = ColumnPolicies.columnPolicy(Arrangements.COLUMN_TOP, Alignments.COLUMN_ALIGN, composer, 0);
            int columnKeyHash = composer.compoundKeyHash;
            LocalsMap columnLocals = composer.currentLocals();
            UiModifier columnMaterialized = ModifierMaterializer.materialize(composer, EmptyModifier.INSTANCE);
            composer.startReusableNode();
            if (composer.inserting) {
               composer.createNode(factory);
            } else {
               composer.useNode();
            }

            NodeUpdater.set(composer, setPolicy, columnPolicy);
            NodeUpdater.set(composer, setLocals, columnLocals);
            if (composer.inserting || !EqualityUtils.areEqual(composer.rememberedValue(), columnKeyHash)) {
               StringUtils.applyKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash);
            }

            NodeUpdater.set(composer, setModifier, columnMaterialized);

            String sourceLabel = summary.getSource_label();
            LocalKey typography = TypographyLocals.TYPOGRAPHY;
            TextAppearance titleStyle = ((TextStyles)composer.consume(typography)).titleStyle;
            TextLabel.render(sourceLabel, null, AppColors.TEXT_PRIMARY, 0L, FontWeights.EMPHASIS, null, 0L, 0L, 0, false, 0, 0, titleStyle, composer, 196992, 0, 65498);
            String channelCode = summary.getChannel_code();
            // Locale.ROOT keeps upper-casing independent of the device language; for example,
            // channel code A1 and mode lan give "A1 • LAN".
            String networkMode = summary.getNetwork_mode().toUpperCase(Locale.ROOT);
            String details = channelCode + " \u2022 " + networkMode;
            TextAppearance captionStyle = ((TextStyles)composer.consume(typography)).captionStyle;
            TextLabel.render(details, null, AppColors.TEXT_SECONDARY, 0L, null, FontFamilies.CODE_FONT, 0L, 0L, 0, false, 0, 0, captionStyle, composer, 384, 0, 65466);
            String activeDeviceName;
            // The in-use line appears only when busy and a non-blank active device name exists;
            // the two branches open replace groups with different keys so composition can tell
            // them apart, and end(false) below closes whichever was opened.
            if (summary.getBusy() && (activeDeviceName = summary.getActive_device_name()) != null && !StringsKt.isBlank(activeDeviceName)) {
               composer.startReplaceGroup(1812934381);
               String inUse = RuntimeHelpers.concat("In use by ", summary.getActive_device_name());
               TextAppearance inUseStyle = ((TextStyles)composer.consume(typography)).captionStyle;
               TextLabel.render(inUse, null, AppColors.BUSY, 0L, null, null, 0L, 0L, 0, false, 0, 0, inUseStyle, composer, 384, 0, 65530);
            } else {
               composer.startReplaceGroup(1787141296);
            }

            // Closing order matters: first the replace group, then the column, then the inner row;
            // the badge then joins the outer row, which the last end(true) closes.
            composer.end(false);
            composer.end(true);
            composer.end(true);
            // The badge background is the busy or available color at 0.18 alpha, in a shape
            // rounded by 6, holding content from SummaryLambda.
            long badgeColor = summary.getBusy() ? ColorValues.withAlpha(0.18F, AppColors.BUSY) : ColorValues.withAlpha(0.18F, AppColors.AVAILABLE);
            SurfaceBox.render(null, Shapes.rounded(6.0F), badgeColor, 0L, 0.0F, 0.0F, null, ComposableLambdas.remember(-2071254413, new SummaryLambda(summary, 0), composer), composer, 12582912, 121);
            composer.end(true);
         }

         return unit;
      }

      default: {
         // Every kind outside 0 to 3 lands here, so target must be a Permit for those kinds.
         Permit permit = (Permit)this.target;
         permit.release();
         return unit;
      }
      }
   }
}
