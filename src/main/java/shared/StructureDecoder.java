package shared;

import kotlinx.serialization.encoding.CompositeDecoder;

// The library's CompositeDecoder under the name ThemeDefinition imports.
public interface StructureDecoder extends CompositeDecoder {
}
