/*
 * Checks the CRC model's printed table and its XMODEM check value against bitwise reference
 * models. It also checks the text parsers for binary, hexadecimal, polynomial and seed entries:
 * which prefixes and signs each accepts, and that seed text reads back as its own type and value.
 */
package talnerix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * The CRC model's table and the parsers the panel rests on.
 */
class CRCTest {

    @Test
    void mainPrintsOneRowPerDataWidth() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.out is swapped for a buffer so main's printout can be read, and restored in
        // finally so a throwing main does not leave later tests printing into the buffer.
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out));
        try {
            CRC.main(new String[0]);
        } finally {
            System.setOut(stdout);
        }
        // \R matches any line break, so the split does not depend on the separator println uses;
        // row index is width less one, so rows[7] holds width 8.
        String[] rows = out.toString().trim().split("\\R");
        assertEquals(32, rows.length);
        // Width 8 of the table: the data 0x6C, 0x93, LSb first, with CRC-32's polynomial and seed.
        long expected = reflectedCrc32(new int[] {0x6C, 0x93}, 8, 0x46AF6449L);
        assertEquals(String.format("0x%08X", expected), rows[7].split(",")[1].trim());
        // The third column is the second with all 32 bits inverted.
        assertEquals(String.format("0x%08X", expected ^ 0xFFFFFFFFL), rows[7].split(",")[2].trim());
    }

    @Test
    void computeGivesTheXmodemCheckValue() {
        CRC crc = new CRC();
        crc.setPolynomial(0x1021, 16);
        crc.setDataBitWidth(8);
        // chars() yields the character codes, one 8-bit data word per character of the
        // nine-character string.
        assertEquals(0x31C3, crc.compute("123456789".chars().toArray()));
    }

    /**
     * The table's rows are LSb first with an augmenting register; the same register, run
     * reflected, gives this plain bitwise model.
     */
    private static long reflectedCrc32(int[] data, int width, long register) {
        // Reflecting 0x4C11DB7 over 32 bits gives 0xEDB88320, the polynomial as seen by a register
        // that shifts right.
        long poly = reflect(0x4C11DB7L, 32);
        for (int word : data) {
            // Each data bit, lowest first, enters at bit 31 as bit 0 leaves; a 1 leaving means the
            // polynomial divides in, so it is XORed into the register.
            for (int bit = 0; bit < width; bit++) {
                long in = (word >> bit) & 1;
                long out = register & 1;
                register = (register >>> 1) | (in << 31);
                if (out != 0) {
                    register ^= poly;
                }
            }
        }
        // Thirty-two zero bits push the last data bit through the whole register, the augmentation
        // that the table's register form expects.
        for (int bit = 0; bit < 32; bit++) {
            long out = register & 1;
            register >>>= 1;
            if (out != 0) {
                register ^= poly;
            }
        }
        // The register holds the result bit-reversed, so reflecting it gives the value the table
        // prints.
        return reflect(register, 32);
    }

    /**
     * Returns the low bits of value in reverse order: reflect(0b1011, 4) builds 1, 0b11, 0b110,
     * 0b1101 and returns 0b1101.
     */
    private static long reflect(long value, int bits) {
        long result = 0;
        for (int i = 0; i < bits; i++) {
            result = (result << 1) | ((value >> i) & 1);
        }
        return result;
    }

    @Test
    void binaryAndHexadecimalNeedTheirPrefix() {
        assertEquals(5, Binary.parseBinary("0b101"));
        assertEquals(3, Binary.parseBinary("0B11"));
        // Without the 0b or 0B prefix the text is refused, as is any digit other than 0 or 1.
        assertThrows(NumberFormatException.class, () -> Binary.parseBinary("101"));
        assertThrows(NumberFormatException.class, () -> Binary.parseBinary("0b102"));
        // The bit width is the position of the highest set bit plus one: 0xD5 is 11010101, so 8;
        // 0x1021 tops out at bit 12, so 13; zero has no set bit and gives 0.
        assertEquals(8, Binary.getBitWidth(0xD5));
        assertEquals(13, Binary.getBitWidth(0x1021));
        assertEquals(0, Binary.getBitWidth(0));
        // Prefix and digits are case-insensitive, but the prefix itself is required.
        assertEquals(0xAB, Hexadecimal.parseHexadecimal("0XaB"));
        assertThrows(NumberFormatException.class, () -> Hexadecimal.parseHexadecimal("1F"));
        assertThrows(NumberFormatException.class, () -> Hexadecimal.parseHexadecimal("0x1G"));
    }

    @Test
    void polynomialAndSeedTakeBinaryHexOrDecimal() {
        assertEquals(3, Polynomial.parsePolynomial("0b11"));
        assertEquals(0x11, Polynomial.parsePolynomial("0x11"));
        assertEquals(11, Polynomial.parsePolynomial("11"));
        // A polynomial takes all three forms but no sign, and a lone x is not taken as a prefix.
        assertThrows(NumberFormatException.class, () -> Polynomial.parsePolynomial("-1"));
        assertThrows(NumberFormatException.class, () -> Polynomial.parsePolynomial("x11"));
        // -1 is accepted as a seed while -2 is not; -1 reads as all ones, shown as 0xFFFFFFFF
        // below.
        assertEquals(-1, Seed.parseSeed("-1"));
        assertThrows(NumberFormatException.class, () -> Seed.parseSeed("-2"));
        assertEquals(Seed.Type.BINARY, Seed.getSeedType("0b1"));
        assertEquals(Seed.Type.HEX, Seed.getSeedType("0x1"));
        assertEquals(Seed.Type.INT, Seed.getSeedType("1"));
        assertThrows(NumberFormatException.class, () -> Seed.getSeedType("0y1"));
    }

    @Test
    void seedTextReadsBackInItsOwnForm() {
        // Each type's text must name its own type and parse back to the same value.
        for (Seed.Type type : Seed.Type.values()) {
            String text = Seed.getSeedText(0x84CF, type);
            assertEquals(type, Seed.getSeedType(text));
            assertEquals(0x84CF, Seed.parseSeed(text));
        }
        assertEquals("0b101", Seed.getSeedText(5, Seed.Type.BINARY));
        assertEquals("0xFFFFFFFF", Seed.getSeedText(-1, Seed.Type.HEX));
    }
}
