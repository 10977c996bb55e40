package shared;

import kotlinx.serialization.encoding.CompositeEncoder;

// The library's CompositeEncoder under the name ThemeDefinition imports.
public interface StructureEncoder extends CompositeEncoder {
}
