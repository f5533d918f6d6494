package domain.model

import ai.x.play.json.{Encoders, NameEncoder}
import org.joda.time.DateTime
import play.api.libs.json.{Reads, Writes}

/**
 * The implicits the import-row formats share: field names as JSON keys, dates written as epoch
 * milliseconds and read from a number or a yyyy-MM-dd string.
 */
package object importExcel {
  implicit val encoder: NameEncoder = Encoders.encoder
  implicit val jodaDateTimeReads: Reads[DateTime] = Reads.DefaultJodaDateReads
  implicit val jodaDateTimeWrites: Writes[DateTime] = Writes.DefaultJodaDateWrites
}
