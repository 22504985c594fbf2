/*
 * Stand-in for the code-generator host's device data: the description of the CRC module (CRC
 * engine and memory scanner), its registers with their bit fields, and its interrupts. Each
 * field's options are in the order of the values the field holds; the first is its default.
 */
package standin;

import com.microchip.mplab.modules.pcg.core.elements.Interrupt;
import com.microchip.mplab.modules.pcg.core.elements.ModuleData;
import com.microchip.mplab.modules.pcg.core.elements.Register;
import com.microchip.mplab.modules.pcg.core.elements.Setting;

import java.util.ArrayList;
import java.util.List;

public final class CrcModuleDescription {

    private CrcModuleDescription() {
    }

    public static ModuleData create() {
        ModuleData data = new ModuleData();
        data.addRegister(new Register("CRCCON0",
                field("CRCEN", 7, "disabled", "enabled"),
                field("CRCACCM", 4, "Data not augmented with 0's", "data augmented with 0's"),
                field("CRCSHIFTM", 1, "shift right", "shift left")));
        data.addRegister(new Register("CRCCON1",
                new Setting("CRCDLEN", 4, hex(16)),
                new Setting("CRCPLEN", 0, hex(16))));
        data.addRegister(new Register("CRCXORL", new Setting("XORL", 0, hex(256))));
        data.addRegister(new Register("CRCXORH", new Setting("XORH", 0, hex(256))));
        data.addRegister(new Register("CRCACCL", new Setting("ACCL", 0, hex(256))));
        data.addRegister(new Register("CRCACCH", new Setting("ACCH", 0, hex(256))));
        data.addRegister(new Register("SCANCON0",
                field("SCANEN", 7, "disabled", "enabled"),
                field("SCANINTM", 3, "not affected", "overridden"),
                field("SCANMODE", 0, "Concurrent", "Burst", "Peek", "Triggered")));
        data.addRegister(new Register("SCANTRIG",
                field("SCANTSEL", 0, "LFINTOSC", "TMR0_Overflow", "TMR1_Overflow", "TMR2_postscaled",
                        "TMR3_Overflow", "TMR4_postscaled", "TMR5_Overflow", "TMR6_postscaled")));
        data.addInterrupt(new Interrupt("CRCI"));
        data.addInterrupt(new Interrupt("SCANI"));
        return data;
    }

    private static Setting field(String name, int position, String... options) {
        return new Setting(name, position, List.of(options));
    }

    /**
     * @return "0x0", "0x1", … up to count - 1, the way the module writes its width options
     */
    private static List<String> hex(int count) {
        List<String> options = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            options.add(String.format("0x%X", i));
        }
        return options;
    }
}
