/*
 * Builds the default look of a Compose slider: a cached color set, a thumb and a track. colors
 * builds the set from the composer's color scheme once and stores it on the scheme for reuse.
 * Thumb and Track fold a change flag for each parameter into an int and skip when nothing changed.
 * Otherwise they resolve defaults, remember derived objects across recompositions and register a
 * restart block with the values they used. drawRing fills one rounded rectangle through the shared
 * strokePath.
 */
package unnamed;

import androidx.compose.foundation.layout.FillElement;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SliderDefaults {
    public static final SliderDefaults INSTANCE = new SliderDefaults();
    /**
     * One path reused by every drawRing call; it is rewound after each draw so the next call
     * starts empty.
     */
    public static final PathHolder strokePath = PathFactory.create();

    public static SliderColorSet colors(UiComposer composer) {
        MaterialColorScheme scheme = (MaterialColorScheme) composer.consume(ColorSchemeTokens.localColorScheme);
        SliderColorSet colors = scheme.cachedSliderColors;
        // Built only on the first call for a given scheme; after that, the stored set is returned
        // even if the scheme's colors change.
        if (colors == null) {
            // Several entries reuse the same scheme tokens, and some apply alpha 0.38 or 0.12. The
            // sixth entry composites the 0.38-alpha color over the surface color, which gives an
            // opaque color.
            colors = new SliderColorSet(ColorSchemeTokens.colorFor(scheme, 26), ColorSchemeTokens.colorFor(scheme, 26), ColorSchemeTokens.colorFor(scheme, 32), ColorSchemeTokens.colorFor(scheme, 32), ColorSchemeTokens.colorFor(scheme, 26), ColorBlending.compositeOver(ColorValues.withAlpha(0.38f, ColorSchemeTokens.colorFor(scheme, 18)), scheme.surfaceColor), ColorValues.withAlpha(0.38f, ColorSchemeTokens.colorFor(scheme, 18)), ColorValues.withAlpha(0.12f, ColorSchemeTokens.colorFor(scheme, 18)), ColorValues.withAlpha(0.12f, ColorSchemeTokens.colorFor(scheme, 18)), ColorValues.withAlpha(0.38f, ColorSchemeTokens.colorFor(scheme, 18)));
            scheme.cachedSliderColors = colors;
        }
        return colors;
    }

    public static void drawRing(DrawingScope scope, long offset, long size, long color, float startCorner, float endCorner) {
        long startRadius = CornerRadii.of(startCorner, startCorner);
        long endRadius = CornerRadii.of(endCorner, endCorner);
        // Only the x of offset is used and top is fixed at 0; size gives width and height, and the corners
        // are uniform radii.
        FloatRect rect = RectFactory.fromOffsetAndSize(OffsetPacking.of(OffsetPacking.getX(offset), 0.0f), SizePacking.of(SizePacking.getWidth(size), SizePacking.getHeight(size)));
        // The start radius fills the first and last corner slots and the end radius the middle
        // two, so the two ends can round differently.
        RoundedRect roundedRect = new RoundedRect(rect.left, rect.top, rect.right, rect.bottom, startRadius, endRadius, endRadius, startRadius);
        PathHolder path = strokePath;
        PathOps.addRoundRect(path, roundedRect);
        // FillStyle paints the path solid rather than outlining it.
        scope.drawPath(path, color, FillStyle.INSTANCE);
        path.path.rewind();
    }

    public final void Thumb(InteractionSourceHandle source, UiModifier ripple, SliderColorSet colors, boolean enabled, long thumbSize, UiComposer composer, int i) {
        composer.startRestartGroup(-290277409);
        // Each parameter owns a three-bit slot in i2: source bits 0-2, ripple 3-5, colors 6-8, enabled
        // 9-11, thumbSize 12-14.
        int i2 = i | (composer.changedObject(source) ? 4 : 2) | 0x30 | (composer.changedObject(colors) ? 256 : 128) | (composer.changedBoolean(enabled) ? 2048 : 1024) | 0x6000;
        UiModifier modifier;
        // Skips only when the mask 0x12493, which keeps one flag bit per slot plus bit 0, yields
        // 0x12492. That means every slot reports unchanged, bit 16 from i is set and bit 0 is
        // clear.
        if ((0x12493 & i2) == 74898 && composer.isSkipping()) {
            composer.skipToGroupEnd();
            modifier = ripple;
        } else {
            composer.startDefaults();
            // With bit 0 of i set and valid defaults, the caller's ripple and thumbSize are kept;
            // otherwise thumbSize becomes the token thumb size.
            if ((i & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                modifier = ripple;
            } else {
                thumbSize = SliderTokens.thumbSize;
                modifier = EmptyModifier.INSTANCE;
            }
            composer.endDefaults();
            // The interaction list is created on first composition and kept across recompositions.
            Object interactionsValue = composer.rememberedValue();
            Sentinel empty = ComposerMarkers.EMPTY;
            if (interactionsValue == empty) {
                interactionsValue = new InteractionList();
                composer.updateRememberedValue(interactionsValue);
            }
            InteractionList interactions = (InteractionList) interactionsValue;
            // True when the source slot reports changed (4), so the collector effect is rebuilt
            // for the new source.
            boolean z2 = (i2 & 14) == 4;
            Object effect = composer.rememberedValue();
            if (z2 || effect == empty) {
                effect = new InteractionCollector(source, interactions, null, 3);
                composer.updateRememberedValue(effect);
            }
            EffectRunner.launch(composer, (Function2<Object, Object, Object>) effect, source);
            long size;
            if (!interactions.isEmpty()) {
                // While interacted with, the thumb is drawn at half its width
                float halfWidth = DpSizes.getWidth(thumbSize) / 2.0f;
                float height = DpSizes.getHeight(thumbSize);
                // Packs the float bits with width in the high 32 bits and height in the low 32;
                // for example, a 4 by 44 size becomes 2 by 44.
                size = (long) Float.floatToRawIntBits(halfWidth) << 32 | Float.floatToRawIntBits(height) & 4294967295L;
            } else {
                size = thumbSize;
            }
            FillElement fillElement = androidx.compose.foundation.layout.SizeKt.fillMaxWidth;
            // Size comes first, then hover tracking on source, then a background in the enabled or
            // disabled thumb color drawn in the resolved shape.
            SpacerLayout.render(composer, androidx.compose.foundation.BackgroundKt.background(androidx.compose.foundation.HoverableKt.hoverable(androidx.compose.foundation.layout.SizeKt.size(modifier, DpSizes.getWidth(size), DpSizes.getHeight(size)), source), enabled ? colors.thumbColor : colors.disabledThumbColor, ShapeResolver.resolve(5, composer)));
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            // The restart block captures the resolved modifier and thumbSize, so recomposition replays
            // with the values used here.
            restartScope.updateBlock = new ThumbRestartBlock(this, source, modifier, colors, enabled, thumbSize, i);
        }
    }

    /**
     * Draws the track for state; enabled selects between the normal and disabled colors taken
     * from colors.
     */
    public final void Track(SliderStateModel state, UiModifier modifier, boolean enabled, SliderColorSet colors, Function2<Object, Object, Object> drawStopIndicator, Function3<Object, Object, Object, Object> drawTick, float thumbTrackGap, float trackInsideCorner, UiComposer composer, int i) {
        composer.startRestartGroup(49984771);
        // A slot is computed only when its bits in i are clear; when they are set, i's bits are
        // used as they are.
        int i2 = ((i & 6) == 0 ? (composer.changedInstance(state) ? 4 : 2) | i : i) | 48;
        if ((i & 384) == 0) {
            i2 |= composer.changedBoolean(enabled) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= composer.changedObject(colors) ? 2048 : 1024;
        }
        // The slots for later parameters get fixed flag values, and this object's own change flag
        // goes into bit 25 or 26.
        int i4 = ((i & 24576) == 0 ? i2 | 8192 : i2) | 14352384;
        if ((100663296 & i) == 0) {
            i4 |= composer.changedObject(this) ? 67108864 : 33554432;
        }
        UiModifier resolvedModifier;
        Function2<Object, Object, Object> resolvedStopIndicator;
        Function3<Object, Object, Object, Object> resolvedTick;
        // Skips only when the masked flags match the unchanged pattern, which also requires bit 0
        // to be clear.
        if ((38347923 & i4) == 38347922 && composer.isSkipping()) {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
            resolvedStopIndicator = drawStopIndicator;
            resolvedTick = drawTick;
        } else {
            composer.startDefaults();
            Sentinel empty = ComposerMarkers.EMPTY;
            int i5;
            Function3<Object, Object, Object, Object> tickDrawer;
            if ((i & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                resolvedStopIndicator = drawStopIndicator;
                tickDrawer = drawTick;
                // Both paths clear bits 13 to 15 before i5 is used.
                i5 = i4 & ~57344;
                resolvedModifier = modifier;
            } else {
                // The stop-indicator drawer is rebuilt only when enabled or colors changed, or on
                // the first composition.
                int colorsChanged = ((i4 & 896) == 256 ? 1 : 0)
                        | ((i4 & 7168 ^ 3072) > 2048 && composer.changedObject(colors) || (i4 & 3072) == 2048 ? 1 : 0);
                Object stopIndicatorDrawer = composer.rememberedValue();
                if (colorsChanged != 0 || stopIndicatorDrawer == empty) {
                    stopIndicatorDrawer = new StopIndicatorDrawer(colors, enabled);
                    composer.updateRememberedValue(stopIndicatorDrawer);
                }
                resolvedStopIndicator = (Function2<Object, Object, Object>) stopIndicatorDrawer;
                Function3<Object, Object, Object, Object> defaultTick = DefaultDrawBlocks.tick;
                // When defaults apply, the caller's thumbTrackGap and trackInsideCorner are
                // replaced by the token gap and corner sizes.
                thumbTrackGap = SliderTokens.thumbTrackGap;
                trackInsideCorner = SliderTokens.trackInsideCorner;
                // On this path, the caller's modifier is dropped for EmptyModifier, along with its
                // stop-indicator and tick drawers.
                resolvedModifier = EmptyModifier.INSTANCE;
                i5 = i4 & ~57344;
                tickDrawer = defaultTick;
            }
            composer.endDefaults();
            // trackColor is called with false for the inactive part and true for the active part.
            long inactiveTrack = colors.trackColor(enabled, false);
            long activeTrack = colors.trackColor(enabled, true);
            long inactiveTick;
            if (enabled) {
                inactiveTick = colors.inactiveTickColor;
            } else {
                inactiveTick = colors.disabledInactiveTickColor;
            }
            long activeTick;
            if (enabled) {
                activeTick = colors.activeTickColor;
            } else {
                activeTick = colors.disabledActiveTickColor;
            }
            UiModifier filled = resolvedModifier.then(androidx.compose.foundation.layout.SizeKt.fillMaxWidth);
            float gap = SliderTokens.thumbTrackGap;
            // Fills the available width and fixes the height at 16.
            UiModifier sized = androidx.compose.foundation.layout.SizeKt.height(filled, 16.0f);
            float rotation;
            // Under right-to-left layout, a graphics layer rotates the track 180 degrees so it is
            // drawn mirrored; left-to-right adds no layer.
            if (composer.consume(CompositionLocals.layoutDirection) == LayoutDirectionMode.Rtl) {
                rotation = 180.0f;
            } else {
                rotation = 0.0f;
            }
            if (rotation != 0.0f) {
                sized = androidx.compose.ui.graphics.GraphicsLayerModifierKt.graphicsLayer(sized, 0.0f, 0.0f, rotation, null, false, 130815);
            }
            // The draw block is rebuilt if state, any of the four colors, resolvedStopIndicator
            // or the flagged slots changed.
            boolean changed = (i5 & 3670016) == 1048576 | (composer.changedInstance(state) | composer.changedLong(inactiveTrack) | composer.changedLong(activeTrack) | composer.changedLong(inactiveTick) | composer.changedLong(activeTick))
                    | (i5 & 29360128) == 8388608 | composer.changedObject(resolvedStopIndicator) | (i5 & 458752) == 131072;
            Object block = composer.rememberedValue();
            float gapSize;
            float cornerSize;
            // When nothing the block depends on has changed, the remembered block is reused and
            // the incoming gap, corner and tick drawer are kept.
            if (!changed && block != empty) {
                gapSize = thumbTrackGap;
                resolvedTick = tickDrawer;
                cornerSize = trackInsideCorner;
            } else {
                // The new block captures state, the four colors, the gap, the corner and both
                // drawers, and is remembered for the next pass.
                TrackDrawBlock drawBlock = new TrackDrawBlock(state, inactiveTrack, activeTrack, inactiveTick, activeTick, gapSize = thumbTrackGap, cornerSize = trackInsideCorner, resolvedStopIndicator, resolvedTick = tickDrawer);
                composer.updateRememberedValue(drawBlock);
                block = drawBlock;
            }
            CanvasLayout.draw(0, composer, (Function1<Object, Object>) block, sized);
            // The values used for drawing are written back so the restart block below replays
            // them.
            thumbTrackGap = gapSize;
            trackInsideCorner = cornerSize;
        }
        RestartScope restartScope = composer.endRestartGroup();
        if (restartScope != null) {
            restartScope.updateBlock = new TrackRestartBlock(this, state, resolvedModifier, enabled, colors, resolvedStopIndicator, resolvedTick, thumbTrackGap, trackInsideCorner, i);
        }
    }
}
