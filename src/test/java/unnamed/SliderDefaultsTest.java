/*
 * Tests SliderDefaults against the UiComposer and DrawingScope fakes, which record what is
 * composed and drawn as strings. colors builds disabled colors from the composer's color scheme
 * and caches the result. drawRing draws a rounded rectangle. Thumb changes its width while a press
 * is active and switches color when disabled. Track draws its two segments and an end dot, adding
 * a 180-degree rotation for right-to-left layout.
 */
package unnamed;

import static org.junit.Assert.*;
import static unnamed.LayoutDirectionMode.*;

import java.util.List;
import org.junit.Test;

import kotlin.jvm.functions.Function1;

public class SliderDefaultsTest {
    /**
     * All ten colors differ, so each expected string shows which slot a composable picked.
     */
    private static final SliderColorSet COLORS = new SliderColorSet(0xA1, 0xA2, 0xA3, 0xA4, 0xA5, 0xA6, 0xA7, 0xA8, 0xA9, 0xAA);

    @Test
    public void cachedColorsAndRing() {
        long[] tokens = new long[33];
        // Only token 18 is set, and all three disabled colors are derived from it.
        tokens[18] = 0xFF1D1B20L;
        UiComposer composer = new UiComposer();
        composer.locals.put(ColorSchemeTokens.localColorScheme, new MaterialColorScheme(tokens, 0xFFFFFFFFL));
        SliderColorSet colors = SliderDefaults.colors(composer);
        // The second call returns the same object, so the colors are built once and reused.
        assertSame(colors, SliderDefaults.colors(composer));
        // The disabled active and inactive colors keep RGB 1D1B20 at alpha 0x61 (about 0.38) and
        // 0x1F (about 0.12). The thumb color is the 0.38 color laid over the scheme's 0xFFFFFFFF
        // value. For example, red 0x1D gives 0.38 * 29 + 0.62 * 255 ≈ 169 = 0xA9.
        assertEquals(List.of(0x611D1B20L, 0x1F1D1B20L, 0xFFA9A8AAL), List.of(colors.disabledActiveTrackColor, colors.disabledInactiveTrackColor, colors.disabledThumbColor));
        DrawingScope scope = new DrawingScope(100.0f, 4.0f);
        // With an offset of (10,7) and a size of (30,4), the rectangle spans x 10 to 40 and y 0 to
        // 4, so the y offset does not move it. The first radius goes on the left corners and the
        // second on the right corners.
        SliderDefaults.drawRing(scope, OffsetPacking.of(10.0f, 7.0f), SizePacking.of(30.0f, 4.0f), 0xFF00FF00L, 2.0f, 1.0f);
        assertEquals(List.of("path [RoundedRect(10.0,0.0,40.0,4.0 radii 2.0,1.0,1.0,2.0)] ff00ff00 Fill"), scope.ops);
        // The shared strokePath is left empty after drawing, so the next call starts with no
        // shapes.
        assertTrue(SliderDefaults.strokePath.path.shapes.isEmpty());
    }

    @Test
    public void thumbAndTrack() {
        InteractionSourceHandle source = new InteractionSourceHandle();
        UiComposer composer = new UiComposer();
        // The first composition draws the thumb 20 wide and 44 high in the first color.
        SliderDefaults.INSTANCE.Thumb(source, null, COLORS, true, 0L, composer, 0);
        assertTrue(composer.log.contains(thumb("20.0x44.0", "a1")));
        for (boolean pressed : new boolean[] {true, false}) {
            // Each emit is followed by a new pass and by invoking the stored restart scope, which
            // recomposes the thumb. While pressed it narrows to 10 wide, and it returns to 20 once
            // released.
            source.emit("press", pressed);
            composer.beginPass();
            composer.lastRestartScope.updateBlock.invoke(composer, 0);
            assertTrue(composer.log.contains(thumb(pressed ? "10.0x44.0" : "20.0x44.0", "a1")));
        }
        UiComposer disabled = new UiComposer();
        // A disabled thumb uses the sixth color, a6.
        SliderDefaults.INSTANCE.Thumb(source, null, COLORS, false, 0L, disabled, 0);
        assertTrue(disabled.log.contains(thumb("20.0x44.0", "a6")));

        assertEquals(track("a4", "a2"), drawTrack(true, Ltr, ""));
        // Disabled tracks use a9 and a7 instead of a4 and a2. Right-to-left adds a graphicsLayer
        // rotated 180 degrees, and the canvas draws the same left-to-right operations.
        assertEquals(track("a9", "a7"), drawTrack(false, Rtl, ", graphicsLayer rotation 0.0,0.0,180.0"));
    }

    private static String thumb(String size, String color) {
        return "spacer [size " + size + ", hoverable, background " + color + " token 5]";
    }

    private static List<String> track(String inactive, String active) {
        // At value 0.5 on a width of 100, the active part spans 0 to 44 and the inactive part 56
        // to 100, leaving a 12-wide gap around x 50. Outer corners have radius 8 for the height of
        // 16 and inner corners radius 2. A dot of radius 2 at x 92 uses the active color.
        return List.of("path [RoundedRect(56.0,0.0,100.0,16.0 radii 2.0,8.0,8.0,2.0)] " + inactive + " Fill",
                "path [RoundedRect(0.0,0.0,44.0,16.0 radii 8.0,2.0,2.0,8.0)] " + active + " Fill", "circle 2.0 at 92.0,8.0 " + active);
    }

    private static List<String> drawTrack(boolean enabled, LayoutDirectionMode direction, String modifier) {
        UiComposer composer = new UiComposer();
        composer.locals.put(CompositionLocals.layoutDirection, direction);
        SliderDefaults.INSTANCE.Track(new SliderStateModel(0.5f, 0), null, enabled, COLORS, null, null, 0.0f, 0.0f, composer, 0);
        // The canvas's draw lambda is logged right after its entry, so it is fetched at the next
        // index and run on a fresh 100 by 16 scope.
        int canvas = composer.log.indexOf("canvas [fillMaxWidth, height 16.0" + modifier + "]");
        DrawingScope scope = new DrawingScope(100.0f, 16.0f);
        ((Function1<Object, Object>) composer.log.get(canvas + 1)).invoke(scope);
        return scope.ops;
    }
}
