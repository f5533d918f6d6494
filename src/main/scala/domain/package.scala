import ai.x.play.json.{Encoders, NameEncoder}

/**
 * Field names are the JSON keys of the formats in this package.
 */
package object domain {
  implicit val encoder: NameEncoder = Encoders.encoder
}
