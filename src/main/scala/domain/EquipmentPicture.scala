/*
 * Converts equipment picture records to and from JSON and parses them from SQL result rows.
 */
package domain

import ai.x.play.json.Jsonx
import anorm._

case class EquipmentPicture(pictureId: Int, equipmentId: Int, location: String, comment: Option[String])

object EquipmentPicture{
  implicit val equipmentPictureFormat = Jsonx.formatCaseClass[EquipmentPicture]
  val parser: RowParser[EquipmentPicture] = {
    // The column names differ from the field names; a NULL commentaire gives None, while a NULL in
    // any other column fails the parse.
    SqlParser.get[Int]("idphoto") ~
      SqlParser.get[Int]("idequipement") ~
      SqlParser.get[String]("emplacement") ~
      SqlParser.get[Option[String]]("commentaire") map {
      case pictureId~equipmentId~location~comment => EquipmentPicture(pictureId, equipmentId, location, comment)
    }
  }
}
