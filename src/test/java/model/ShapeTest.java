package model;

import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ShapeTest {

    @Test
    public void barRatioAndSpeciesMassAreChecked() {
        new Shape.Bar(0f);
        new Shape.Bar(1f);
        assertThrows(RuntimeException.class, () -> new Shape.Bar(-0.1f));
        assertThrows(RuntimeException.class, () -> new Shape.Bar(1.1f));
        new Species(12, -1f);
        assertThrows(RuntimeException.class, () -> new Species(12, 0f));
    }
}
